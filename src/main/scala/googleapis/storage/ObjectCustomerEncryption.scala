/*
 * Converts an optional encryptionAlgorithm and keySha256 to and from a two-field JSON object with
 * circe.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class ObjectCustomerEncryption(encryptionAlgorithm: Option[String] = None,
                                          keySha256: Option[String] = None)

object ObjectCustomerEncryption {
  /**
   * A None field is still written as a JSON null under its key, and decoding that null gives None
   * again.
   */
  implicit val encoder: Encoder[ObjectCustomerEncryption] = Encoder.instance { x =>
    Json.obj(
      "encryptionAlgorithm" := x.encryptionAlgorithm,
      "keySha256" := x.keySha256
    )
  }

  implicit val decoder: Decoder[ObjectCustomerEncryption] = Decoder.instance { c =>
    for {
    v0 <- c.get[Option[String]]("encryptionAlgorithm")
    v1 <- c.get[Option[String]]("keySha256")
    } yield ObjectCustomerEncryption(v0, v1)
  }
}
