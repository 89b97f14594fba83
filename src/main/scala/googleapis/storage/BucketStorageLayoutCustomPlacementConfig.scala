package googleapis.storage

/**
 * The bucket's custom placement configuration for Custom Dual Regions.
 *
 * @param dataLocations The list of regional locations in which data is placed.
 */
final case class BucketStorageLayoutCustomPlacementConfig(dataLocations: Option[List[String]] = None)
object BucketStorageLayoutCustomPlacementConfig {
  import io.circe._
  import io.circe.syntax._
  implicit val encoder: Encoder[BucketStorageLayoutCustomPlacementConfig] = Encoder.instance { x =>
    Json.obj("dataLocations" := x.dataLocations)
  }
  implicit val decoder: Decoder[BucketStorageLayoutCustomPlacementConfig] = Decoder.instance { c =>
    for {
      // A missing or null list gives None, while an empty array gives Some(Nil); one non-string
      // element fails the decode.
      dataLocations <- c.get[Option[List[String]]]("dataLocations")
    } yield BucketStorageLayoutCustomPlacementConfig(dataLocations)
  }
}
