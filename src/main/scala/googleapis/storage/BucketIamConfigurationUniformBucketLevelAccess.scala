/*
 * Converts an optional enabled flag and an optional locked-time string to and from a JSON object,
 * using hand-written circe codecs with the keys enabled and lockedTime.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class BucketIamConfigurationUniformBucketLevelAccess(enabled: Option[Boolean] = None, lockedTime: Option[String] = None)

object BucketIamConfigurationUniformBucketLevelAccess {
  /**
   * Both keys are always written, and a None value becomes JSON null rather than being left out.
   */
  implicit val encoder: Encoder[BucketIamConfigurationUniformBucketLevelAccess] = Encoder.instance { (a: BucketIamConfigurationUniformBucketLevelAccess) =>
    Json.obj(
      "enabled" := a.enabled,
      "lockedTime" := a.lockedTime
    )
  }
  implicit val decoder: Decoder[BucketIamConfigurationUniformBucketLevelAccess] = Decoder.instance { (c: HCursor) =>
    for {
      enabled <- c.get[Option[Boolean]]("enabled")
      lockedTime <- c.get[Option[String]]("lockedTime")
    } yield BucketIamConfigurationUniformBucketLevelAccess(enabled, lockedTime)
  }
}
