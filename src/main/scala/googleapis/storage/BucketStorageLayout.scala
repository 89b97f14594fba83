/*
 * Models a bucket's storage layout as six optional fields and converts it to and from JSON with
 * circe. Nested hierarchical-namespace and custom-placement values go through their own implicit
 * codecs.
 */
package googleapis.storage

/**
 * The bucket's Cloud Storage layout.
 *
 * @param hierarchicalNamespace The bucket's hierarchical namespace configuration.
 */
final case class BucketStorageLayout(
  location: Option[String] = None,
  hierarchicalNamespace: Option[BucketStorageLayoutHierarchicalNamespace] = None,
  bucket: Option[String] = None,
  kind: Option[String] = None,
  locationType: Option[String] = None,
  customPlacementConfig: Option[BucketStorageLayoutCustomPlacementConfig] = None
)
object BucketStorageLayout {
  import io.circe._
  import io.circe.syntax._
  implicit val encoder: Encoder[BucketStorageLayout] = Encoder.instance { x =>
    // Every key is always written; with circe's Option encoder a None field becomes JSON null
    // rather than being left out.
    Json.obj(
      "location" := x.location,
      "hierarchicalNamespace" := x.hierarchicalNamespace,
      "bucket" := x.bucket,
      "kind" := x.kind,
      "locationType" := x.locationType,
      "customPlacementConfig" := x.customPlacementConfig
    )
  }
  implicit val decoder: Decoder[BucketStorageLayout] = Decoder.instance { c =>
    // Fields decode in order and the first failure ends the whole decode, so a numeric "kind"
    // fails it. A missing or null key yields None.
    for {
      location <- c.get[Option[String]]("location")
      hierarchicalNamespace <- c.get[Option[BucketStorageLayoutHierarchicalNamespace]]("hierarchicalNamespace")
      bucket <- c.get[Option[String]]("bucket")
      kind <- c.get[Option[String]]("kind")
      locationType <- c.get[Option[String]]("locationType")
      customPlacementConfig <- c.get[Option[BucketStorageLayoutCustomPlacementConfig]]("customPlacementConfig")
    } yield BucketStorageLayout(location, hierarchicalNamespace, bucket, kind, locationType, customPlacementConfig)
  }
}
