/*
 * Models a storage folder resource as nine optional fields and converts it to and from JSON with
 * circe, using the nested rename info's own implicit codecs.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._
final case class Folder(name: Option[String] = None, createTime: Option[String] = None, selfLink: Option[String] = None, pendingRenameInfo: Option[googleapis.storage.FolderPendingRenameInfo] = None, id: Option[String] = None, bucket: Option[String] = None, kind: Option[String] = None, updateTime: Option[String] = None, metageneration: Option[Long] = None)
object Folder {
  implicit val encoder: Encoder[Folder] = Encoder.instance {
    // Every key is written, since a None field encodes as JSON null instead of being dropped.
    case x => Json.obj("name" := x.name, "createTime" := x.createTime, "selfLink" := x.selfLink, "pendingRenameInfo" := x.pendingRenameInfo, "id" := x.id, "bucket" := x.bucket, "kind" := x.kind, "updateTime" := x.updateTime, "metageneration" := x.metageneration)
  }
  implicit val decoder: Decoder[Folder] = Decoder.instance {
    case c =>
      // Decoding stops at the first failing field: a missing or null key gives None, but a wrong
      // type, such as a string for metageneration, fails the whole decode.
      for {
        name <- c.get[Option[String]]("name")
        createTime <- c.get[Option[String]]("createTime")
        selfLink <- c.get[Option[String]]("selfLink")
        pendingRenameInfo <- c.get[Option[googleapis.storage.FolderPendingRenameInfo]]("pendingRenameInfo")
        id <- c.get[Option[String]]("id")
        bucket <- c.get[Option[String]]("bucket")
        kind <- c.get[Option[String]]("kind")
        updateTime <- c.get[Option[String]]("updateTime")
        metageneration <- c.get[Option[Long]]("metageneration")
      } yield Folder(name, createTime, selfLink, pendingRenameInfo, id, bucket, kind, updateTime, metageneration)
  }
}
