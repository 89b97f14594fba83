/*
 * Maps a bucket access-control record to and from JSON with circe: the encoder writes all eleven
 * fields under their own names and the decoder reads the same keys back, so both must change
 * together when a field is added.
 */
package googleapis.storage

final case class BucketAccessControl(
  entityId: Option[String] = None,
  etag: Option[String] = None,
  email: Option[String] = None,
  role: Option[String] = None,
  domain: Option[String] = None,
  selfLink: Option[String] = None,
  id: Option[String] = None,
  entity: Option[String] = None,
  bucket: Option[String] = None,
  kind: Option[String] = None,
  projectTeam: Option[BucketAccessControlProjectTeam] = None
)

object BucketAccessControl {

  import io.circe.{ Encoder, Decoder, HCursor, Json }
  import io.circe.syntax._

  /**
   * Every key is always emitted; a None field becomes a JSON null rather than being left out.
   */
  implicit val encoder: Encoder[BucketAccessControl] = Encoder.instance {
    x: BucketAccessControl => Json.obj(
    "entityId" := x.entityId,
    "etag" := x.etag,
    "email" := x.email,
    "role" := x.role,
    "domain" := x.domain,
    "selfLink" := x.selfLink,
    "id" := x.id,
    "entity" := x.entity,
    "bucket" := x.bucket,
    "kind" := x.kind,
    "projectTeam" := x.projectTeam
    )
  }

  implicit val decoder: Decoder[BucketAccessControl] = Decoder.instance {
    c: HCursor =>
    // Fields decode in order, and the first failure, such as a number where a string is expected,
    // ends decoding with that error; a missing or null key gives None.
    for {
      entityId <- c.get[Option[String]]("entityId")
      etag <- c.get[Option[String]]("etag")
      email <- c.get[Option[String]]("email")
      role <- c.get[Option[String]]("role")
      domain <- c.get[Option[String]]("domain")
      selfLink <- c.get[Option[String]]("selfLink")
      id <- c.get[Option[String]]("id")
      entity <- c.get[Option[String]]("entity")
      bucket <- c.get[Option[String]]("bucket")
      kind <- c.get[Option[String]]("kind")
      projectTeam <- c.get[Option[BucketAccessControlProjectTeam]]("projectTeam")
    } yield BucketAccessControl(entityId, etag, email, role, domain, selfLink, id, entity, bucket, kind, projectTeam)
  }
}
