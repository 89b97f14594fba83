/*
 * Converts a pending folder rename record, holding one optional operation id, to and from JSON
 * with circe.
 */
package googleapis.storage

import io.circe._

final case class FolderPendingRenameInfo(operationId: Option[String] = None)

object FolderPendingRenameInfo {
  import io.circe.syntax._
  implicit val encoder: Encoder[FolderPendingRenameInfo] = Encoder.instance { o =>
    // None is written as JSON null, not omitted.
    Json.obj("operationId" := o.operationId)
  }
  implicit val decoder: Decoder[FolderPendingRenameInfo] = Decoder.instance { c =>
    for {
      v0 <- c.get[Option[String]]("operationId")
    } yield FolderPendingRenameInfo(v0)
  }
}
