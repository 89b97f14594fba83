/*
 * Converts a bucket's versioning flag between this case class and a JSON object holding one
 * optional boolean field.
 */
package googleapis.storage

import io.circe.syntax._

final case class BucketVersioning(
    /* While set to true, versioning is fully enabled for this bucket. */
    enabled: Option[Boolean] = None
)
object BucketVersioning {
  implicit val encoder: io.circe.Encoder[BucketVersioning] = io.circe.Encoder.instance { x =>
    // None is written as an explicit null, giving {"enabled":null} rather than an empty object.
    io.circe.Json
      .obj(
        "enabled" := x.enabled
      )
  }
  implicit val decoder: io.circe.Decoder[BucketVersioning] = io.circe.Decoder.instance { c =>
    for {
      enabled <- c.get[Option[Boolean]]("enabled")
    } yield BucketVersioning(
      enabled = enabled
    )
  }
}
