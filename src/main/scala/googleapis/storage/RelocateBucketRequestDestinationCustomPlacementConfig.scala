/*
 * Models an optional list of location strings and gives it circe JSON codecs for an object with a
 * single "dataLocations" field.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class RelocateBucketRequestDestinationCustomPlacementConfig (dataLocations: Option[List[String]] = None)
object RelocateBucketRequestDestinationCustomPlacementConfig {
  /**
   * A None value is still written, as a null under the key.
   */
  implicit val encoder: Encoder[RelocateBucketRequestDestinationCustomPlacementConfig] = Encoder.instance { x => Json.obj(
    "dataLocations" := x.dataLocations
  )}
  implicit val decoder: Decoder[RelocateBucketRequestDestinationCustomPlacementConfig] = Decoder.instance { c => for {
    dataLocations <- c.get[Option[List[String]]]("dataLocations")
  } yield RelocateBucketRequestDestinationCustomPlacementConfig(dataLocations) }
}
