/*
 * Converts a storage service account record to and from JSON, keeping the field names
 * email_address and kind the same both ways.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class ServiceAccount(email_address: Option[String] = None, kind: Option[String] = None)
object ServiceAccount {
  /**
   * Absent values are written as JSON null, not left out.
   */
  implicit val encoder: Encoder[ServiceAccount] = Encoder.instance { x => Json.obj(
    "email_address" := x.email_address,
    "kind" := x.kind
  )}
  implicit val decoder: Decoder[ServiceAccount] = Decoder.instance { c => for {
    v0 <- c.get[Option[String]]("email_address")
    v1 <- c.get[Option[String]]("kind")
  } yield ServiceAccount(v0, v1)}
}
