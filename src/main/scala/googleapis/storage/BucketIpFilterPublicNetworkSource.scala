/*
 * Holds an optional list of CIDR range strings and converts it to and from a one-field JSON object
 * via circe.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class BucketIpFilterPublicNetworkSource(allowedIpCidrRanges: Option[List[String]] = None)

object BucketIpFilterPublicNetworkSource {

  implicit val encoder: Encoder[BucketIpFilterPublicNetworkSource] =
    Encoder.instance { o =>
      // A None range list is written as an explicit null, not left out.
      Json.obj(
        "allowedIpCidrRanges" := o.allowedIpCidrRanges
      )
    }

  implicit val decoder: Decoder[BucketIpFilterPublicNetworkSource] =
    Decoder.instance { c =>
      for {
        allowedIpCidrRanges <- c.get[Option[List[String]]]("allowedIpCidrRanges")
      } yield BucketIpFilterPublicNetworkSource(allowedIpCidrRanges)
    }

}
