package googleapis.storage

import io.circe._
import io.circe.syntax._

/**
  * This resource represents a long-running operation that is the result of a network API call.
  *
  * @param name The server-assigned name, which is only unique within the same service that originally returns it. If you use the default HTTP mapping, the name should be a resource name ending with operations/{unique_id}.
  * @param selfLink [Output Only] The link to this item.
  * @param response The normal response of the operation in case of success. If the original method returns no data on success, such as Delete, the response is google.protobuf.Empty. If the original method is standard Get/Create/Update, the response should be the resource. For other methods, the response should have the type XxxResponse, where Xxx is the original method name. For example, if the original method name is TakeSnapshot(), the inferred response type is TakeSnapshotResponse.
  * @param error The error result of the operation in case of failure or cancellation.
  * @param done If the value is false, it means the operation is still in progress. If true, the operation is completed, and either error or response is available.
  * @param metadata Service-specific metadata associated with the operation. It typically contains progress information and common metadata such as create time. Some services might not provide such metadata. Any method that returns a long-running operation should document the metadata type, if any.
  * @param kind [Output Only] Type of the resource.
  */
final case class GoogleLongrunningOperation(
  name: Option[String] = None,
  selfLink: Option[String] = None,
  response: Option[Map[String, Json]] = None,
  error: Option[GoogleRpcStatus] = None,
  done: Option[Boolean] = None,
  metadata: Option[Map[String, Json]] = None,
  kind: Option[String] = None
)

object GoogleLongrunningOperation {
  /**
   * Every field is always written: a None becomes JSON null rather than being left out, so the
   * output carries all seven keys unless the printer drops nulls.
   */
  implicit val encoder: Encoder[GoogleLongrunningOperation] = Encoder.instance[GoogleLongrunningOperation] { x =>
    Json.obj(
      "name" := x.name,
      "selfLink" := x.selfLink,
      "response" := x.response,
      "error" := x.error,
      "done" := x.done,
      "metadata" := x.metadata,
      "kind" := x.kind
    )
  }

  implicit val decoder: Decoder[GoogleLongrunningOperation] = Decoder.instance[GoogleLongrunningOperation] { c =>
    // Fields are read in order and the first failure stops decoding, so its error names the
    // earliest bad field.
    for {
      // A missing key and an explicit null both decode to None; a present value of the wrong type
      // fails the whole decode instead.
      name <- c.get[Option[String]]("name")
      selfLink <- c.get[Option[String]]("selfLink")
      response <- c.get[Option[Map[String, Json]]]("response")
      error <- c.get[Option[GoogleRpcStatus]]("error")
      done <- c.get[Option[Boolean]]("done")
      metadata <- c.get[Option[Map[String, Json]]]("metadata")
      kind <- c.get[Option[String]]("kind")
    } yield GoogleLongrunningOperation(name,selfLink,response,error,done,metadata,kind)
  }
}
