/*
 * Maps the hierarchical-namespace setting of a bucket's storage layout to and from a JSON object
 * with one optional boolean field, using circe implicits.
 */
package googleapis.storage

import io.circe.syntax._

final case class BucketStorageLayoutHierarchicalNamespace(
    /* Enables hierarchical namespace setup for the bucket. */
    enabled: Option[Boolean] = None
)
object BucketStorageLayoutHierarchicalNamespace {
  implicit val encoder: io.circe.Encoder[BucketStorageLayoutHierarchicalNamespace] =
    io.circe.Encoder.instance { x =>
      io.circe.Json
        .obj(
          "enabled" := x.enabled
        )
    }
  implicit val decoder: io.circe.Decoder[BucketStorageLayoutHierarchicalNamespace] =
    io.circe.Decoder.instance { c =>
      for {
        // A missing or null field decodes to None, while a non-boolean value fails the whole
        // decode.
        enabled <- c.get[Option[Boolean]]("enabled")
      } yield BucketStorageLayoutHierarchicalNamespace(
        enabled = enabled
      )
    }
}
