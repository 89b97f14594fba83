/*
 * Models a request with five optional fields and gives it a circe encoder and decoder that turn it
 * into JSON and back.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._
final case class BulkRestoreObjectsRequest(copySourceAcl: Option[Boolean] = None,
                                           softDeletedAfterTime: Option[String] = None,
                                           softDeletedBeforeTime: Option[String] = None,
                                           allowOverwrite: Option[Boolean] = None,
                                           matchGlobs: Option[List[String]] = None)
object BulkRestoreObjectsRequest { 
  implicit val encoder: Encoder[BulkRestoreObjectsRequest] = Encoder.instance {
    // All five keys are always written, and a None field becomes JSON null instead of being left
    // out.
    case m => Json.obj("copySourceAcl" := m.copySourceAcl, "softDeletedAfterTime" := m.softDeletedAfterTime, "softDeletedBeforeTime" := m.softDeletedBeforeTime, "allowOverwrite" := m.allowOverwrite, "matchGlobs" := m.matchGlobs)
  }
  implicit val decoder: Decoder[BulkRestoreObjectsRequest] = Decoder.instance {
    c => 
      for {
      // A missing or null key gives None, but a value of the wrong type fails the whole decode at
      // the first such field.
      v0 <- c.get[Option[Boolean]]("copySourceAcl")
      v1 <- c.get[Option[String]]("softDeletedAfterTime")
      v2 <- c.get[Option[String]]("softDeletedBeforeTime")
      v3 <- c.get[Option[Boolean]]("allowOverwrite")
      v4 <- c.get[Option[List[String]]]("matchGlobs")
    } yield BulkRestoreObjectsRequest(v0, v1, v2, v3, v4)
  }
}
