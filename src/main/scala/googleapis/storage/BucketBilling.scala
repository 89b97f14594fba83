/*
 * Converts the single optional requesterPays flag to and from a circe JSON object with that one
 * key.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._
import scala.language.implicitConversions

final case class BucketBilling(
    requesterPays: Option[Boolean] = None
)

object BucketBilling {
  implicit val encoder: Encoder[BucketBilling] =
    // A None flag is written as an explicit JSON null, not left out.
    Encoder.instance(x => Json.obj("requesterPays" := x.requesterPays))

  implicit val decoder: Decoder[BucketBilling] = Decoder.instance { c =>
    for {
      // A missing or null key decodes to None, while a non-boolean value fails the whole decode.
      v0 <- c.get[Option[Boolean]]("requesterPays")
    } yield BucketBilling(v0)
  }
}
