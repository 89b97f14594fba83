/*
 * An object's metadata as a case class of Options with hand-written circe codecs that map each
 * field to the JSON key of the same name. ResourcesTest runs one object sample through
 * ComposeRequest.destination and RewriteResponse.resource, so these codecs are exercised nested
 * inside those two types, and the embedded acl list in turn uses ObjectAccessControl's codec.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

/**
 * An object's metadata, as ComposeRequest and RewriteResponse carry it.
 */
final case class Object(
  acl: Option[List[ObjectAccessControl]] = None,
  bucket: Option[String] = None,
  contentType: Option[String] = None,
  customerEncryption: Option[ObjectCustomerEncryption] = None,
  etag: Option[String] = None,
  generation: Option[Long] = None,
  id: Option[String] = None,
  kind: Option[String] = None,
  metageneration: Option[Long] = None,
  name: Option[String] = None,
  owner: Option[ObjectOwner] = None,
  retention: Option[ObjectRetention] = None,
  selfLink: Option[String] = None,
  storageClass: Option[String] = None,
  timeCreated: Option[String] = None,
  updated: Option[String] = None
)

object Object {
  /**
   * Each of the sixteen fields is written, with None as null; encoding a decoded value and
   * dropping the nulls must give back the original JSON.
   */
  implicit val encoder: Encoder[Object] = Encoder.instance { x =>
    Json.obj(
      "acl" := x.acl,
      "bucket" := x.bucket,
      "contentType" := x.contentType,
      "customerEncryption" := x.customerEncryption,
      "etag" := x.etag,
      "generation" := x.generation,
      "id" := x.id,
      "kind" := x.kind,
      "metageneration" := x.metageneration,
      "name" := x.name,
      "owner" := x.owner,
      "retention" := x.retention,
      "selfLink" := x.selfLink,
      "storageClass" := x.storageClass,
      "timeCreated" := x.timeCreated,
      "updated" := x.updated
    )
  }

  /**
   * Only these sixteen keys are read and any other key in the input is ignored, so a field the API
   * sends but this list omits disappears on re-encoding; the yield is positional and must follow
   * the constructor's order.
   */
  implicit val decoder: Decoder[Object] = Decoder.instance { c =>
    for {
      acl <- c.get[Option[List[ObjectAccessControl]]]("acl")
      bucket <- c.get[Option[String]]("bucket")
      contentType <- c.get[Option[String]]("contentType")
      customerEncryption <- c.get[Option[ObjectCustomerEncryption]]("customerEncryption")
      etag <- c.get[Option[String]]("etag")
      // generation and metageneration decode as Long, so values beyond Long's range fail the whole
      // Object.
      generation <- c.get[Option[Long]]("generation")
      id <- c.get[Option[String]]("id")
      kind <- c.get[Option[String]]("kind")
      metageneration <- c.get[Option[Long]]("metageneration")
      name <- c.get[Option[String]]("name")
      owner <- c.get[Option[ObjectOwner]]("owner")
      retention <- c.get[Option[ObjectRetention]]("retention")
      selfLink <- c.get[Option[String]]("selfLink")
      storageClass <- c.get[Option[String]]("storageClass")
      timeCreated <- c.get[Option[String]]("timeCreated")
      updated <- c.get[Option[String]]("updated")
    } yield Object(acl, bucket, contentType, customerEncryption, etag, generation, id, kind, metageneration, name,
      owner, retention, selfLink, storageClass, timeCreated, updated)
  }
}
