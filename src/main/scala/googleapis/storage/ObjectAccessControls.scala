/*
 * Maps an optional list of access-control entries and a kind string to and from JSON via circe,
 * each entry using the ObjectAccessControl codec.
 */
package googleapis.storage

import io.circe.Decoder
import io.circe.Encoder
import io.circe.Json
import io.circe.syntax._

final case class ObjectAccessControls(
                                       /* The list of items. */
                                       items: Option[List[ObjectAccessControl]] = None,
                                       /* The kind of item this is. */
                                       kind: Option[String] = None)

object ObjectAccessControls {
  implicit val encoder: Encoder[ObjectAccessControls] = Encoder.instance {
    o =>
      Json.obj(
        "items" := o.items,
        "kind" := o.kind
      )
  }

  implicit val decoder: Decoder[ObjectAccessControls] = Decoder.instance {
    c =>
      for {
        // An absent or null items key gives None, not an empty list; one malformed entry fails the
        // whole result.
        v0 <- c.get[Option[List[ObjectAccessControl]]]("items")
        v1 <- c.get[Option[String]]("kind")
      } yield ObjectAccessControls(v0, v1)
  }
}
