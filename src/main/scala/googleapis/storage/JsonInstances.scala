package googleapis.storage

import io.circe.{Decoder, Encoder}
import scala.concurrent.duration._

/**
 * Codecs for types that circe leaves out. The API writes an expiration as a number of milliseconds.
 */
object JsonInstances {
  implicit val finiteDurationEncoder: Encoder[FiniteDuration] = Encoder[Long].contramap(_.toMillis)
  implicit val finiteDurationDecoder: Decoder[FiniteDuration] = Decoder[Long].map(_.millis)
}
