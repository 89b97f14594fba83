/*
 * Models a rewrite reply as six optional fields and maps it to and from a JSON object, keyed by
 * field name.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class RewriteResponse (totalBytesRewritten: Option[Long] = None, resource: Option[Object] = None, rewriteToken: Option[String] = None, done: Option[Boolean] = None, kind: Option[String] = None, objectSize: Option[Long] = None)
object RewriteResponse {
  /**
   * Every key is written, and a None field becomes a JSON null rather than being dropped.
   */
  implicit val encoder: Encoder[RewriteResponse] = Encoder.instance { x => Json.obj(
    "totalBytesRewritten" := x.totalBytesRewritten,
    "resource" := x.resource,
    "rewriteToken" := x.rewriteToken,
    "done" := x.done,
    "kind" := x.kind,
    "objectSize" := x.objectSize
  )}
  /**
   * Fields decode in order, and the first wrongly typed one fails the whole result, while missing
   * keys give None.
   */
  implicit val decoder: Decoder[RewriteResponse] = Decoder.instance { c => for {
    totalBytesRewritten <- c.get[Option[Long]]("totalBytesRewritten")
    resource <- c.get[Option[Object]]("resource")
    rewriteToken <- c.get[Option[String]]("rewriteToken")
    done <- c.get[Option[Boolean]]("done")
    kind <- c.get[Option[String]]("kind")
    objectSize <- c.get[Option[Long]]("objectSize")
  } yield RewriteResponse(totalBytesRewritten, resource, rewriteToken, done, kind, objectSize) }
}
