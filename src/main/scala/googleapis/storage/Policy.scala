/*
 * An IAM policy with its bindings, etag, kind, resourceId and version, coded under JSON keys equal
 * to the field names. In JobsTest the etag read from getIamPolicy is sent back with setIamPolicy,
 * and a different etag is expected in return.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

/**
 * An IAM policy of a bucket or a managed folder.
 */
final case class Policy(
  bindings: Option[List[PolicyBinding]] = None,
  etag: Option[String] = None,
  kind: Option[String] = None,
  resourceId: Option[String] = None,
  version: Option[Int] = None
)

object Policy {
  implicit val encoder: Encoder[Policy] = Encoder.instance { x =>
    Json.obj(
      "bindings" := x.bindings,
      "etag" := x.etag,
      "kind" := x.kind,
      "resourceId" := x.resourceId,
      "version" := x.version
    )
  }

  /**
   * version decodes as Int, so a number outside Int's range fails the whole Policy.
   */
  implicit val decoder: Decoder[Policy] = Decoder.instance { c =>
    for {
      bindings <- c.get[Option[List[PolicyBinding]]]("bindings")
      etag <- c.get[Option[String]]("etag")
      kind <- c.get[Option[String]]("kind")
      resourceId <- c.get[Option[String]]("resourceId")
      version <- c.get[Option[Int]]("version")
    } yield Policy(bindings, etag, kind, resourceId, version)
  }
}
