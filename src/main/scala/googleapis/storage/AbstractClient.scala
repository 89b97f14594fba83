package googleapis.storage

import cats.effect.Concurrent
import io.circe.{Decoder, Encoder, Printer}
import org.http4s.{Method, Request, Uri}
import org.http4s.circe.{jsonEncoderWithPrinterOf, jsonOf}
import org.http4s.client.Client

/**
 * What every client shares: the root of its URIs, and the requests built and sent on top of it.
 */
abstract class AbstractClient[F[_]: Concurrent](client: Client[F]) {
  def baseUri: Uri

  /** The body leaves out null fields, so a resource sends only the fields that are set. */
  private val printer = Printer.noSpaces.copy(dropNullValues = true)

  def request(uri: Uri, method: Method): Request[F] = Request[F](method = method, uri = uri)

  def requestWithBody[A: Encoder](uri: Uri, method: Method, body: A): Request[F] =
    request(uri, method).withEntity(body)(jsonEncoderWithPrinterOf[F, A](printer))

  /** An error status fails the F. */
  def expectJson[A: Decoder](req: Request[F]): F[A] = client.expect[A](req)(jsonOf[F, A])
}
