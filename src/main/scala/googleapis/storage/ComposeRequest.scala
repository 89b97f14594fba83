package googleapis.storage

import io.circe._
import io.circe.syntax._
import scala.collection.immutable.List

/**
 * @param destination
 *   Properties of the resulting object.
 * @param kind
 *   The kind of item this is.
 * @param sourceObjects
 *   The list of source objects that will be concatenated into a single object.
 */
final case class ComposeRequest(
  destination: Option[googleapis.storage.Object] = None,
  kind: Option[String] = None,
  sourceObjects: Option[List[ComposeRequestSourceObject]] = None
)
object ComposeRequest {
  /**
   * Every field is written even when None, as a JSON null, so the output always carries all three
   * keys.
   */
  implicit val encoder: Encoder[ComposeRequest] = Encoder.instance {
    x =>
      Json.obj(
        "destination" := x.destination,
        "kind" := x.kind,
        "sourceObjects" := x.sourceObjects
      )
  }
  /**
   * A missing key and a null both decode to None; a present value of the wrong type fails the
   * whole decode.
   */
  implicit val decoder: Decoder[ComposeRequest] = Decoder.instance {
    c =>
      for {
        destination <- c.get[Option[googleapis.storage.Object]]("destination")
        kind <- c.get[Option[String]]("kind")
        sourceObjects <- c.get[Option[List[ComposeRequestSourceObject]]]("sourceObjects")
      } yield ComposeRequest(destination, kind, sourceObjects)
  }
}
