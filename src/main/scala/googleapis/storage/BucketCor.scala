/*
 * Maps four optional fields, one integer and three string lists, to and from a JSON object whose
 * keys match the field names.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._
import scala.language.implicitConversions

final case class BucketCor(
    maxAgeSeconds: Option[Int] = None,
    method: Option[List[String]] = None,
    origin: Option[List[String]] = None,
    responseHeader: Option[List[String]] = None
)

object BucketCor {
  /**
   * All four keys are always written, and any unset field becomes JSON null.
   */
  implicit val encoder: Encoder[BucketCor] = Encoder.instance(
    x =>
      Json.obj(
        "maxAgeSeconds" := x.maxAgeSeconds,
        "method" := x.method,
        "origin" := x.origin,
        "responseHeader" := x.responseHeader
    )
  )

  /**
   * Fields decode in order and the first failure stops with its error; a missing or null key gives
   * None.
   */
  implicit val decoder: Decoder[BucketCor] = Decoder.instance { c =>
    for {
      v0 <- c.get[Option[Int]]("maxAgeSeconds")
      v1 <- c.get[Option[List[String]]]("method")
      v2 <- c.get[Option[List[String]]]("origin")
      v3 <- c.get[Option[List[String]]]("responseHeader")
    } yield BucketCor(v0, v1, v2, v3)
  }
}
