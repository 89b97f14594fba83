/*
 * Models a JSON object of three optional fields, with circe codecs that map each field to a key of
 * the same name.
 */
package googleapis.storage

import _root_.io.circe.{Decoder, Encoder, HCursor, Json}
import _root_.io.circe.syntax._

final case class RelocateBucketRequest(destinationCustomPlacementConfig: Option[
  RelocateBucketRequestDestinationCustomPlacementConfig] = None, destinationLocation: Option[String] = None,
  validateOnly: Option[Boolean] = None)

object RelocateBucketRequest {
  /**
   * Unset fields are written as explicit JSON null rather than left out, since := encodes None as
   * null.
   */
  implicit val encoder: Encoder[RelocateBucketRequest] = Encoder.instance { o => Json.obj(
    "destinationCustomPlacementConfig" := o.destinationCustomPlacementConfig,
    "destinationLocation" := o.destinationLocation,
    "validateOnly" := o.validateOnly
  )}
  
  /**
   * Fields are read in order and the first failure ends decoding; a missing key or null gives
   * None, but a value of the wrong type fails.
   */
  implicit val decoder: Decoder[RelocateBucketRequest] = Decoder.instance { c: HCursor =>
    for {
      v0 <- c.get[Option[RelocateBucketRequestDestinationCustomPlacementConfig]]("destinationCustomPlacementConfig")
      v1 <- c.get[Option[String]]("destinationLocation")
      v2 <- c.get[Option[Boolean]]("validateOnly")
    } yield RelocateBucketRequest(v0, v1, v2)
  }
}
