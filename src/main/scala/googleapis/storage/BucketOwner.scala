/*
 * Models a bucket owner as two optional strings, with circe codecs mapping each to a same-named
 * JSON key.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class BucketOwner(
  entity: Option[String] = None,
  entityId: Option[String] = None
)

object BucketOwner {

  implicit val encoder: Encoder[BucketOwner] = Encoder.instance { o =>
    Json.obj(
      "entity" := o.entity,
      "entityId" := o.entityId
    )
  }

  implicit val decoder: Decoder[BucketOwner] = Decoder.instance { c =>
    // A missing or null key yields None, while a non-string value fails decoding.
    for {
      entity <- c.get[Option[String]]("entity")
      entityId <- c.get[Option[String]]("entityId")
    } yield
      new BucketOwner(
        entity = entity,
        entityId = entityId
      )
  }

}
