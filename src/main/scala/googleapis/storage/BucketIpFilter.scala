/*
 * Converts an IP filter to and from JSON: an optional mode, a public network source and a list of
 * VPC network sources, with the nested sources handled by their own implicit circe codecs.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class BucketIpFilter(
    mode: Option[String] = None,
    publicNetworkSource: Option[BucketIpFilterPublicNetworkSource] = None,
    vpcNetworkSources: Option[List[BucketIpFilterVpcNetworkSource]] = None
)

object BucketIpFilter {

  /**
   * Every key is written, and a None value is written as null.
   */
  implicit val encoder: Encoder[BucketIpFilter] = Encoder.instance { (a: BucketIpFilter) =>
    Json.obj(
      "mode" := a.mode,
      "publicNetworkSource" := a.publicNetworkSource,
      "vpcNetworkSources" := a.vpcNetworkSources
    )
  }
  /**
   * A missing or null key decodes to None, while a value of the wrong type fails the whole decode
   * at the first such field.
   */
  implicit val decoder: Decoder[BucketIpFilter] = Decoder.instance { (c: HCursor) =>
    for {
      mode <- c.get[Option[String]]("mode")
      publicNetworkSource <- c.get[Option[BucketIpFilterPublicNetworkSource]]("publicNetworkSource")
      vpcNetworkSources <- c.get[Option[List[BucketIpFilterVpcNetworkSource]]]("vpcNetworkSources")
    } yield BucketIpFilter(mode, publicNetworkSource, vpcNetworkSources)
  }
}
