/*
 * Pairs a paged list of long-running operations with circe JSON codecs; the encoder writes every
 * field, and the decoder reads each one back as optional.
 */
package googleapis.storage

import io.circe.{Decoder, Encoder, Json}
import io.circe.syntax._

/**
 * The response message for Operations.ListOperations.
 */
final case class GoogleLongrunningListOperationsResponse(
  kind: Option[String] = None,
  nextPageToken: Option[String] = None,
  operations: Option[List[GoogleLongrunningOperation]] = None
)

object GoogleLongrunningListOperationsResponse {
  implicit val encoder: Encoder[GoogleLongrunningListOperationsResponse] = Encoder.instance { x =>
    // All three keys are always written; a None value is emitted as JSON null rather than omitted.
    Json.obj(
      "kind" := x.kind,
      "nextPageToken" := x.nextPageToken,
      "operations" := x.operations
    )
  }

  implicit val decoder: Decoder[GoogleLongrunningListOperationsResponse] = Decoder.instance { c =>
    // Reading Option fields turns a missing or null key into None, so an empty object decodes to
    // all None.
    for {
      kind <- c.get[Option[String]]("kind")
      nextPageToken <- c.get[Option[String]]("nextPageToken")
      operations <- c.get[Option[List[GoogleLongrunningOperation]]]("operations")
    } yield GoogleLongrunningListOperationsResponse(kind, nextPageToken, operations)
  }
}
