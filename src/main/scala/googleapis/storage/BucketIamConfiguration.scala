/*
 * A bucket's IAM configuration, whose only part is uniformBucketLevelAccess, coded as an object
 * with that one key; a missing key or null reads as None, and None is written as null.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class BucketIamConfiguration(uniformBucketLevelAccess: Option[BucketIamConfigurationUniformBucketLevelAccess] = None)

object BucketIamConfiguration {
  implicit val encoder: Encoder[BucketIamConfiguration] = Encoder.instance { x =>
    Json.obj(
      "uniformBucketLevelAccess" := x.uniformBucketLevelAccess
    )
  }

  implicit val decoder: Decoder[BucketIamConfiguration] = Decoder.instance { c =>
    for {
      uniformBucketLevelAccess <- c.get[Option[BucketIamConfigurationUniformBucketLevelAccess]]("uniformBucketLevelAccess")
    } yield BucketIamConfiguration(uniformBucketLevelAccess)
  }
}
