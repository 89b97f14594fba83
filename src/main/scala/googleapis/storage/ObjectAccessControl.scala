package googleapis.storage

import io.circe._, io.circe.syntax._

/**
 * @param entityId The ID for the entity
 * @param etag HTTP 1.1 Entity tag for the access-control entry.
 * @param email The email address associated with the entity, if any.
 * @param role The access permission for the entity.
 * @param generation The content generation of the object.
 * @param domain The domain associated with the entity.
 * @param selfLink The link to this access-control entry.
 * @param `object` The name of the object, if applied to an object.
 * @param id The ID of the access-control entry.
 * @param entity The entity holding the permission, in one of the following forms:    - user-userId   - user-email   - group-groupId   - group-email   - domain-domain   - project-team-projectId   - allUsers   - allAuthenticatedUsers Examples:    - The user liz@example.com would be user-liz@example.com.   - The group example@googlegroups.com would be group-example@googlegroups.com.   - To refer to all members of the Google Apps for Business domain example.com, the entity would be domain-example.com.
 * @param bucket The name of the bucket, if applied to a bucket.
 * @param kind The kind of item this is. For object access control entries, this is always storage#objectAccessControl.
 */
final case class ObjectAccessControl(
  entityId: Option[String] = None,
  etag: Option[String] = None,
  email: Option[String] = None,
  role: Option[String] = None,
  generation: Option[Long] = None,
  domain: Option[String] = None,
  selfLink: Option[String] = None,
  `object`: Option[String] = None,
  id: Option[String] = None,
  entity: Option[String] = None,
  bucket: Option[String] = None,
  kind: Option[String] = None,
  projectTeam: Option[ObjectAccessControlProjectTeam] = None
)

object ObjectAccessControl {
  /**
   * Every field is written, so a None becomes a JSON null rather than an omitted key. The decoder
   * reads a null back as None, so values survive a round trip.
   */
  implicit val encoder: Encoder[ObjectAccessControl] = Encoder.instance {
    x =>
      // Each key here must match the one the decoder reads. A renamed key would silently decode as
      // None.
      Json.obj(
        "entityId" := x.entityId,
        "etag" := x.etag,
        "email" := x.email,
        "role" := x.role,
        "generation" := x.generation,
        "domain" := x.domain,
        "selfLink" := x.selfLink,
        "object" := x.`object`,
        "id" := x.id,
        "entity" := x.entity,
        "bucket" := x.bucket,
        "kind" := x.kind,
        "projectTeam" := x.projectTeam,
      )
  }

  /**
   * A field that is missing or null becomes None. A field present with the wrong type fails the
   * whole entry, and only the first such field's error is returned.
   */
  implicit val decoder: Decoder[ObjectAccessControl] = Decoder.instance {
    c =>
      for {
        entityId <- c.get[Option[String]]("entityId")
        etag <- c.get[Option[String]]("etag")
        email <- c.get[Option[String]]("email")
        role <- c.get[Option[String]]("role")
        // A number outside the Long range fails the decode rather than being clipped.
        generation <- c.get[Option[Long]]("generation")
        domain <- c.get[Option[String]]("domain")
        selfLink <- c.get[Option[String]]("selfLink")
        `object` <- c.get[Option[String]]("object")
        id <- c.get[Option[String]]("id")
        entity <- c.get[Option[String]]("entity")
        bucket <- c.get[Option[String]]("bucket")
        kind <- c.get[Option[String]]("kind")
        // A malformed projectTeam object fails the whole entry, not just this field.
        projectTeam <- c.get[Option[ObjectAccessControlProjectTeam]]("projectTeam")
      } yield ObjectAccessControl(entityId, etag, email, role, generation, domain, selfLink, `object`, id, entity, bucket, kind, projectTeam)
  }
}
