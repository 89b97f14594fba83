/*
 * Converts one page of a folder listing, its items, kind and next-page token, to and from JSON
 * using circe.
 */
package googleapis.storage

import io.circe._

final case class Folders(
    items: Option[List[Folder]] = None,
    kind: Option[String] = None,
    nextPageToken: Option[String] = None)

object Folders {
  import io.circe.syntax._
  implicit val encoder: Encoder[Folders] = Encoder.instance { o =>
    Json.obj(
      "items" := o.items,
      "kind" := o.kind,
      "nextPageToken" := o.nextPageToken)
  }
  implicit val decoder: Decoder[Folders] = Decoder.instance { c =>
    for {
      // Missing or null keys decode as None; the first failing field ends decoding.
      v0 <- c.get[Option[List[Folder]]]("items")
      v1 <- c.get[Option[String]]("kind")
      v2 <- c.get[Option[String]]("nextPageToken")
    } yield Folders(v0, v1, v2)
  }
}
