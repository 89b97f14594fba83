/*
 * Converts a lifecycle rule to and from a JSON object, handing both nested fields to their own
 * circe codecs, which are found implicitly.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class BucketLifecycleRule(
  action: Option[BucketLifecycleRuleAction] = None,
  condition: Option[BucketLifecycleRuleCondition] = None
)
object BucketLifecycleRule {
  implicit val encoder: Encoder[BucketLifecycleRule] =
    Encoder.instance { bucketLifecycleRule =>
      // A None field is still written, as its key with a JSON null value.
      Json.obj(
        "action" := bucketLifecycleRule.action,
        "condition" := bucketLifecycleRule.condition
      )
    }

  implicit val decoder: Decoder[BucketLifecycleRule] =
    Decoder.instance { c =>
      for {
        action <- c.get[Option[BucketLifecycleRuleAction]]("action")
        condition <- c.get[Option[BucketLifecycleRuleCondition]]("condition")
      } yield BucketLifecycleRule(action, condition)
    }
}
