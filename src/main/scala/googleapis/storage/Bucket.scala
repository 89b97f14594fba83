/*
 * A bucket resource and its circe codecs, each field under the JSON key of the same name. Every
 * field is an Option defaulting to None, so a value built with only a few fields set, as inserts
 * and patches build them, encodes the rest as null, and AbstractClient's printer drops those nulls
 * from request bodies. Nested parts such as billing or lifecycle are coded by the implicit codecs
 * of their own companions, found by implicit search.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

/**
 * A bucket: the parts defined beside it under their API names, and its plain fields.
 */
final case class Bucket(
  acl: Option[List[BucketAccessControl]] = None,
  billing: Option[BucketBilling] = None,
  cors: Option[List[BucketCor]] = None,
  defaultObjectAcl: Option[List[ObjectAccessControl]] = None,
  etag: Option[String] = None,
  generation: Option[Long] = None,
  iamConfiguration: Option[BucketIamConfiguration] = None,
  id: Option[String] = None,
  ipFilter: Option[BucketIpFilter] = None,
  kind: Option[String] = None,
  lifecycle: Option[BucketLifecycle] = None,
  location: Option[String] = None,
  logging: Option[BucketLogging] = None,
  metageneration: Option[Long] = None,
  name: Option[String] = None,
  objectRetention: Option[BucketObjectRetention] = None,
  owner: Option[BucketOwner] = None,
  retentionPolicy: Option[BucketRetentionPolicy] = None,
  selfLink: Option[String] = None,
  softDeletePolicy: Option[BucketSoftDeletePolicy] = None,
  softDeleteTime: Option[String] = None,
  storageClass: Option[String] = None,
  timeCreated: Option[String] = None,
  updated: Option[String] = None,
  versioning: Option[BucketVersioning] = None,
  website: Option[BucketWebsite] = None
)

object Bucket {
  /**
   * Json.obj writes every key, with None as null; ResourcesTest compares after deepDropNullValues,
   * so a field added to the case class needs a line here and in the decoder, or its sample fails
   * the round trip.
   */
  implicit val encoder: Encoder[Bucket] = Encoder.instance { x =>
    Json.obj(
      "acl" := x.acl,
      "billing" := x.billing,
      "cors" := x.cors,
      "defaultObjectAcl" := x.defaultObjectAcl,
      "etag" := x.etag,
      "generation" := x.generation,
      "iamConfiguration" := x.iamConfiguration,
      "id" := x.id,
      "ipFilter" := x.ipFilter,
      "kind" := x.kind,
      "lifecycle" := x.lifecycle,
      "location" := x.location,
      "logging" := x.logging,
      "metageneration" := x.metageneration,
      "name" := x.name,
      "objectRetention" := x.objectRetention,
      "owner" := x.owner,
      "retentionPolicy" := x.retentionPolicy,
      "selfLink" := x.selfLink,
      "softDeletePolicy" := x.softDeletePolicy,
      "softDeleteTime" := x.softDeleteTime,
      "storageClass" := x.storageClass,
      "timeCreated" := x.timeCreated,
      "updated" := x.updated,
      "versioning" := x.versioning,
      "website" := x.website
    )
  }

  /**
   * The for-comprehension over Decoder.Result stops at the first failing field, so one key of the
   * wrong JSON type fails the whole Bucket, as RulesTest checks with a numeric name; a missing key
   * or null gives None.
   */
  implicit val decoder: Decoder[Bucket] = Decoder.instance { c =>
    for {
      acl <- c.get[Option[List[BucketAccessControl]]]("acl")
      billing <- c.get[Option[BucketBilling]]("billing")
      cors <- c.get[Option[List[BucketCor]]]("cors")
      defaultObjectAcl <- c.get[Option[List[ObjectAccessControl]]]("defaultObjectAcl")
      etag <- c.get[Option[String]]("etag")
      generation <- c.get[Option[Long]]("generation")
      iamConfiguration <- c.get[Option[BucketIamConfiguration]]("iamConfiguration")
      id <- c.get[Option[String]]("id")
      ipFilter <- c.get[Option[BucketIpFilter]]("ipFilter")
      kind <- c.get[Option[String]]("kind")
      lifecycle <- c.get[Option[BucketLifecycle]]("lifecycle")
      location <- c.get[Option[String]]("location")
      logging <- c.get[Option[BucketLogging]]("logging")
      // JobsTest expects metageneration to read 2 after one update and 3 after a following patch,
      // so each write counts as one change.
      metageneration <- c.get[Option[Long]]("metageneration")
      name <- c.get[Option[String]]("name")
      objectRetention <- c.get[Option[BucketObjectRetention]]("objectRetention")
      owner <- c.get[Option[BucketOwner]]("owner")
      retentionPolicy <- c.get[Option[BucketRetentionPolicy]]("retentionPolicy")
      selfLink <- c.get[Option[String]]("selfLink")
      softDeletePolicy <- c.get[Option[BucketSoftDeletePolicy]]("softDeletePolicy")
      // Times stay as the API's strings and are not parsed; JobsTest treats a set softDeleteTime
      // as the mark of a soft-deleted bucket and None as restored.
      softDeleteTime <- c.get[Option[String]]("softDeleteTime")
      storageClass <- c.get[Option[String]]("storageClass")
      timeCreated <- c.get[Option[String]]("timeCreated")
      updated <- c.get[Option[String]]("updated")
      versioning <- c.get[Option[BucketVersioning]]("versioning")
      // The yield passes these values positionally, so its order must match the case class
      // parameters.
      website <- c.get[Option[BucketWebsite]]("website")
    } yield Bucket(acl, billing, cors, defaultObjectAcl, etag, generation, iamConfiguration, id, ipFilter, kind,
      lifecycle, location, logging, metageneration, name, objectRetention, owner, retentionPolicy, selfLink,
      softDeletePolicy, softDeleteTime, storageClass, timeCreated, updated, versioning, website)
  }
}
