/*
 * A page of anywhere caches as a list call returns it, coded field by field under JSON keys equal
 * to the Scala names; nextPageToken is the token for the next page.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class AnywhereCaches(items: Option[List[AnywhereCache]] = None, kind: Option[String] = None, nextPageToken: Option[String] = None)

object AnywhereCaches {
  implicit val encoder: Encoder[AnywhereCaches] = Encoder.instance { x =>
    Json.obj(
      "items" := x.items,
      "kind" := x.kind,
      "nextPageToken" := x.nextPageToken
    )
  }

  /**
   * A missing key or null reads as None, but a key of the wrong JSON type fails the whole page.
   */
  implicit val decoder: Decoder[AnywhereCaches] = Decoder.instance { c =>
    for {
      items <- c.get[Option[List[AnywhereCache]]]("items")
      kind <- c.get[Option[String]]("kind")
      nextPageToken <- c.get[Option[String]]("nextPageToken")
    } yield AnywhereCaches(items, kind, nextPageToken)
  }
}
