/*
 * Pairs an optional CIDR range list with an optional network name and maps both to and from a
 * two-field JSON object.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class BucketIpFilterVpcNetworkSource(allowedIpCidrRanges: Option[List[String]] = None,
                                                network: Option[String] = None)

object BucketIpFilterVpcNetworkSource {

  implicit val encoder: Encoder[BucketIpFilterVpcNetworkSource] =
    Encoder.instance { o =>
      Json.obj(
        "allowedIpCidrRanges" := o.allowedIpCidrRanges,
        "network" := o.network
      )
    }

  implicit val decoder: Decoder[BucketIpFilterVpcNetworkSource] =
    Decoder.instance { c =>
      for {
        // Missing or null fields decode to None; a present field of the wrong type fails the whole
        // decode.
        allowedIpCidrRanges <- c.get[Option[List[String]]]("allowedIpCidrRanges")
        network <- c.get[Option[String]]("network")
      } yield BucketIpFilterVpcNetworkSource(allowedIpCidrRanges, network)
    }

}
