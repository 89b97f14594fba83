/*
 * Converts bucket logging settings, two optional strings, to and from a JSON object.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class BucketLogging(
  logBucket: Option[String] = None,
  logObjectPrefix: Option[String] = None
)
object BucketLogging {
  implicit val encoder: Encoder[BucketLogging] =
    Encoder.instance { bucketLogging =>
      Json.obj(
        "logBucket" := bucketLogging.logBucket,
        "logObjectPrefix" := bucketLogging.logObjectPrefix
      )
    }

  implicit val decoder: Decoder[BucketLogging] =
    Decoder.instance { c =>
      for {
        // A missing or null key decodes to None, and the for-comprehension stops at the first key
        // that holds a non-string.
        logBucket <- c.get[Option[String]]("logBucket")
        logObjectPrefix <- c.get[Option[String]]("logObjectPrefix")
      } yield BucketLogging(logBucket, logObjectPrefix)
    }
}
