/*
 * Wraps an optional list of lifecycle rules as the JSON field rule, in both directions.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class BucketLifecycle(rule: Option[List[BucketLifecycleRule]] = None)

object BucketLifecycle {

  implicit val encoder: Encoder[BucketLifecycle] =
    Encoder.instance { o =>
      Json.obj(
        "rule" := o.rule
      )
    }

  implicit val decoder: Decoder[BucketLifecycle] =
    Decoder.instance { c =>
      for {
        // One undecodable rule element fails the whole decode.
        rule <- c.get[Option[List[BucketLifecycleRule]]]("rule")
      } yield BucketLifecycle(rule)
    }

}
