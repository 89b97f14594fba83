/*
 * Posts a Channel to the storage API's channels/stop endpoint and returns only the response
 * status.
 */
package googleapis.storage

import cats.effect.Concurrent
import org.http4s.{Method, Status, Uri}
import org.http4s.client.Client

class ChannelsClient[F[_]: Concurrent](client: Client[F]) extends AbstractClient[F](client) {

  /**
   * Requests append path segments to this base, so stop targets .../storage/v1/channels/stop.
   */
  override val baseUri = Uri.unsafeFromString("https://storage.googleapis.com/storage/v1")

  /** Stop watching resources through this channel
   */
  def stop()(
      input: Channel
  ): F[Status] = client.status(
    requestWithBody(
      baseUri / "channels" / "stop",
      Method.POST,
      input
    )
  ) 
}
