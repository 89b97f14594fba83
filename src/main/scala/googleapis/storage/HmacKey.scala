/*
 * Gives this record circe JSON codecs, and the nested metadata goes through HmacKeyMetadata's
 * implicit codec.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class HmacKey(kind: Option[String] = None, metadata: Option[HmacKeyMetadata] = None, secret: Option[String] = None)
object HmacKey {
  implicit val encoder: Encoder[HmacKey] = Encoder.instance {
    case m => Json.obj(
      "kind" := m.kind,
      "metadata" := m.metadata,
      "secret" := m.secret
    )
  }

  implicit val decoder: Decoder[HmacKey] = Decoder.instance {
    c: HCursor =>
    // A missing or null key decodes to None, but a value of the wrong type fails the whole decode
    // at the first such field.
    for {
      kind <- c.get[Option[String]]("kind")
      metadata <- c.get[Option[HmacKeyMetadata]]("metadata")
      secret <- c.get[Option[String]]("secret")
    } yield HmacKey(kind, metadata, secret)
  }
}
