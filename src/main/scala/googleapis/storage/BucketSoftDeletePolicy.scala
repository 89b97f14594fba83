/*
 * Holds a bucket's soft-delete settings, both optional, and converts them to and from JSON with
 * circe.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class BucketSoftDeletePolicy(
  effectiveTime: Option[String] = None,
  retentionDurationSeconds: Option[Long] = None
)

object BucketSoftDeletePolicy {
  /**
   * Both keys are always written; a None becomes JSON null rather than an omitted key.
   */
  implicit val encoder: Encoder[BucketSoftDeletePolicy] = Encoder.instance { x => Json.obj(
    "effectiveTime" := x.effectiveTime,
    "retentionDurationSeconds" := x.retentionDurationSeconds
  )}

  /**
   * A missing or null key decodes to None; a value of the wrong type fails the whole decode.
   */
  implicit val decoder: Decoder[BucketSoftDeletePolicy] = Decoder.instance { c => for {
    v0 <- c.get[Option[String]]("effectiveTime")
    v1 <- c.get[Option[Long]]("retentionDurationSeconds")
  } yield BucketSoftDeletePolicy(v0, v1)}
}
