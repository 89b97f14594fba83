/*
 * Converts a lifecycle action's two optional strings to and from JSON; the rule's codecs pick
 * these up for its action field.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class BucketLifecycleRuleAction(
  storageClass: Option[String] = None,
  `type`: Option[String] = None
)
object BucketLifecycleRuleAction {
  implicit val encoder: Encoder[BucketLifecycleRuleAction] =
    Encoder.instance { bucketLifecycleRuleAction =>
      // Both keys are always emitted, with a None becoming null.
      Json.obj(
        "storageClass" := bucketLifecycleRuleAction.storageClass,
        "type" := bucketLifecycleRuleAction.`type`
      )
  }

  implicit val decoder: Decoder[BucketLifecycleRuleAction] =
    Decoder.instance { c =>
      for {
        storageClass <- c.get[Option[String]]("storageClass")
        // The decoded value is bound to t because type is a reserved word in Scala.
        t <- c.get[Option[String]]("type")
      } yield BucketLifecycleRuleAction(storageClass, t)
  }
}
