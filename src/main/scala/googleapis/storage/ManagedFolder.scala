/*
 * Holds a storage managed folder's eight optional fields and converts them to and from JSON with
 * circe under matching key names.
 */
package googleapis.storage

import io.circe._, io.circe.syntax._

final case class ManagedFolder(name: Option[String] = None, createTime: Option[String] = None, selfLink: Option[String] = None, id: Option[String] = None, bucket: Option[String] = None, kind: Option[String] = None, updateTime: Option[String] = None, metageneration: Option[Long] = None)
object ManagedFolder {
  /**
   * Every key is written even when its field is None, which becomes JSON null rather than a
   * dropped key.
   */
  implicit val encoder: Encoder[ManagedFolder] = Encoder.instance {
    case x => Json.obj(
      "name" := x.name,
      "createTime" := x.createTime,
      "selfLink" := x.selfLink,
      "id" := x.id,
      "bucket" := x.bucket,
      "kind" := x.kind,
      "updateTime" := x.updateTime,
      "metageneration" := x.metageneration
    )
  }
  /**
   * A missing key or null gives None, while a wrongly typed value fails the whole decode at the
   * first such field.
   */
  implicit val decoder: Decoder[ManagedFolder] = Decoder.instance { c => for {
    name <- c.get[Option[String]]("name")
    createTime <- c.get[Option[String]]("createTime")
    selfLink <- c.get[Option[String]]("selfLink")
    id <- c.get[Option[String]]("id")
    bucket <- c.get[Option[String]]("bucket")
    kind <- c.get[Option[String]]("kind")
    updateTime <- c.get[Option[String]]("updateTime")
    metageneration <- c.get[Option[Long]]("metageneration")
  } yield ManagedFolder(name, createTime, selfLink, id, bucket, kind, updateTime, metageneration) }
}
