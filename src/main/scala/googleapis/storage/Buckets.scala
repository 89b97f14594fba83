/*
 * JSON codec for a page of storage buckets, carrying optional bucket items, a kind tag and a token
 * for fetching the next page.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class Buckets(items: Option[List[googleapis.storage.Bucket]] = None, kind: Option[String] = None, nextPageToken: Option[String] = None)

object Buckets {
  /**
   * A None field is written as JSON null, not left out.
   */
  implicit val encoder: Encoder[googleapis.storage.Buckets] = Encoder.instance { x =>
    Json.obj(
      "items" := x.items,
      "kind" := x.kind,
      "nextPageToken" := x.nextPageToken
      )
  }

  implicit val decoder: Decoder[googleapis.storage.Buckets] = Decoder.instance { c =>
    for {
      // A missing or null key decodes to None, so decoding fails only when a value has the wrong
      // type.
      items <- c.get[Option[List[googleapis.storage.Bucket]]]("items")
      kind <- c.get[Option[String]]("kind")
      nextPageToken <- c.get[Option[String]]("nextPageToken")
    } yield googleapis.storage.Buckets(items, kind, nextPageToken)
  }
}
