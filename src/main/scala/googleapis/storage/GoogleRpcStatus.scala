/*
 * Converts a status of optional code, detail objects and message to and from JSON through implicit
 * circe codecs.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class GoogleRpcStatus(code: Option[Int] = None, details: Option[List[Map[String, io.circe.Json]]] = None, message: Option[String] = None)
object GoogleRpcStatus {
  implicit val encoder: Encoder[GoogleRpcStatus] = Encoder.instance {
    // Every key is written even when empty: a None field comes out as JSON null rather than being
    // left out.
    case m => Json.obj(
      "code" := m.code,
      "details" := m.details,
      "message" := m.message
    )
  }

  implicit val decoder: Decoder[GoogleRpcStatus] = Decoder.instance {
    c: HCursor =>
    for {
      code <- c.get[Option[Int]]("code")
      details <- c.get[Option[List[Map[String, io.circe.Json]]]]("details")
      message <- c.get[Option[String]]("message")
    } yield GoogleRpcStatus(code, details, message)
  }
}
