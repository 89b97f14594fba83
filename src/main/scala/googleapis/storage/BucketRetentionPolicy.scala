/*
 * Models a bucket retention policy of three optional fields, with circe codecs that round-trip it
 * through JSON objects.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class BucketRetentionPolicy(
  effectiveTime: Option[String] = None,
  isLocked: Option[Boolean] = None,
  retentionPeriod: Option[Long] = None
)

object BucketRetentionPolicy {

  /**
   * Every key is always emitted, and absent values become JSON null.
   */
  implicit val encoder: Encoder[BucketRetentionPolicy] = Encoder.instance { o =>
    Json.obj(
      "effectiveTime" := o.effectiveTime,
      "isLocked" := o.isLocked,
      "retentionPeriod" := o.retentionPeriod
    )
  }

  implicit val decoder: Decoder[BucketRetentionPolicy] = Decoder.instance { c =>
    // Fields decode in order, and the first failure, such as a fractional retentionPeriod, stops
    // decoding.
    for {
      effectiveTime <- c.get[Option[String]]("effectiveTime")
      isLocked <- c.get[Option[Boolean]]("isLocked")
      retentionPeriod <- c.get[Option[Long]]("retentionPeriod")
    } yield
      new BucketRetentionPolicy(
        effectiveTime = effectiveTime,
        isLocked = isLocked,
        retentionPeriod = retentionPeriod
      )
  }

}
