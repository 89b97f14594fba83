/*
 * Converts two optional strings, entity and entityId, to and from a JSON object with circe.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class ObjectOwner(entity: Option[String] = None,
                             entityId: Option[String] = None)

object ObjectOwner {
  implicit val encoder: Encoder[ObjectOwner] = Encoder.instance { x =>
    Json.obj(
      "entity" := x.entity,
      "entityId" := x.entityId
    )
  }

  implicit val decoder: Decoder[ObjectOwner] = Decoder.instance { c =>
    for {
    // A missing key or a null gives None, but a non-string value fails the whole decode.
    v0 <- c.get[Option[String]]("entity")
    v1 <- c.get[Option[String]]("entityId")
    } yield ObjectOwner(v0, v1)
  }
}
