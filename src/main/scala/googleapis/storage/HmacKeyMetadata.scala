/*
 * Converts a ten-field record of optional strings to and from JSON with circe, using hand-written
 * field-by-field codecs whose keys match the case class field names.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

/**
 * Every field defaults to None, so an object with only some keys still yields a complete instance.
 */
final case class HmacKeyMetadata(
  etag:                Option[String] = None,
  state:               Option[String] = None,
  accessId:            Option[String] = None,
  timeCreated:         Option[String] = None,
  projectId:           Option[String] = None,
  selfLink:            Option[String] = None,
  id:                  Option[String] = None,
  updated:             Option[String] = None,
  serviceAccountEmail: Option[String] = None,
  kind:                Option[String] = None)

object HmacKeyMetadata {
  /**
   * All ten keys are always written; a None field becomes JSON null rather than being left out, so
   * HmacKeyMetadata() encodes as ten null entries.
   */
  implicit val encoder: Encoder[HmacKeyMetadata] = Encoder.instance { x =>
    Json.obj(
      "etag" := x.etag,
      "state" := x.state,
      "accessId" := x.accessId,
      "timeCreated" := x.timeCreated,
      "projectId" := x.projectId,
      "selfLink" := x.selfLink,
      "id" := x.id,
      "updated" := x.updated,
      "serviceAccountEmail" := x.serviceAccountEmail,
      "kind" := x.kind)
  }

  implicit val decoder: Decoder[HmacKeyMetadata] = Decoder.instance { c: HCursor =>
    // A missing or null key decodes to None, and a non-string value fails the whole decode at that
    // key, skipping the rest. For example, {} gives HmacKeyMetadata().
    for {
      etag <- c.get[Option[String]]("etag")
      state <- c.get[Option[String]]("state")
      accessId <- c.get[Option[String]]("accessId")
      timeCreated <- c.get[Option[String]]("timeCreated")
      projectId <- c.get[Option[String]]("projectId")
      selfLink <- c.get[Option[String]]("selfLink")
      id <- c.get[Option[String]]("id")
      updated <- c.get[Option[String]]("updated")
      serviceAccountEmail <- c.get[Option[String]]("serviceAccountEmail")
      kind <- c.get[Option[String]]("kind")
    } yield HmacKeyMetadata(etag, state, accessId, timeCreated, projectId, selfLink, id, updated, serviceAccountEmail, kind)
  }
}
