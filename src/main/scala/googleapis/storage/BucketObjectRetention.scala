/*
 * Models an object-retention setting with an optional mode, and converts it to and from JSON
 * through circe.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class BucketObjectRetention(
  mode: Option[String] = None
)

object BucketObjectRetention {

  /**
   * None is written as an explicit JSON null.
   */
  implicit val encoder: Encoder[BucketObjectRetention] = Encoder.instance { o =>
    Json.obj(
      "mode" := o.mode
    )
  }

  implicit val decoder: Decoder[BucketObjectRetention] = Decoder.instance { c =>
    for {
      mode <- c.get[Option[String]]("mode")
    } yield
      new BucketObjectRetention(
        mode = mode
      )
  }

}
