/*
 * Converts a list of storage notification entries and its kind label to and from JSON with circe,
 * the two codecs mirroring each other.
 */
package googleapis.storage

import io.circe.{Decoder, Encoder, HCursor, Json}
import io.circe.syntax._

final case class Notifications (
  items: Option[List[Notification]] = None,
  kind: Option[String] = None)

object Notifications {

  import Notification._

  /**
   * A None field is written as a JSON null, not left out.
   */
  implicit val encoder: Encoder[Notifications] = Encoder.instance {
    notifications =>
      Json.obj(
        "items" := notifications.items,
        "kind" := notifications.kind
      )
  }

  /**
   * Missing or null keys decode to None rather than failing.
   */
  implicit val decoder: Decoder[Notifications] = Decoder.instance {
    c: HCursor =>
      for {
        items <- c.get[Option[List[Notification]]]("items")
        kind <- c.get[Option[String]]("kind")
      } yield Notifications(items, kind)
  }
}
