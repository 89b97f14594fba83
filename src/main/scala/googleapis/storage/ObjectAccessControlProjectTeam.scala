/*
 * Converts a project-team pair of optional strings to and from JSON through circe implicits.
 */
package googleapis.storage

import io.circe.Decoder
import io.circe.Encoder
import io.circe.Json
import io.circe.syntax._

final case class ObjectAccessControlProjectTeam(
                                                 /* The project number. */
                                                 projectNumber: Option[String] = None,
                                                 /* The team. */
                                                 team: Option[String] = None)

object ObjectAccessControlProjectTeam {
  /**
   * Both keys are always written, with None becoming JSON null rather than an omitted key.
   */
  implicit val encoder: Encoder[ObjectAccessControlProjectTeam] = Encoder.instance {
    o =>
      Json.obj(
        "projectNumber" := o.projectNumber,
        "team" := o.team
      )
  }

  implicit val decoder: Decoder[ObjectAccessControlProjectTeam] = Decoder.instance {
    c =>
      for {
        // A missing or null key yields None; a non-string value fails the whole decode at that
        // field.
        v0 <- c.get[Option[String]]("projectNumber")
        v1 <- c.get[Option[String]]("team")
      } yield ObjectAccessControlProjectTeam(v0, v1)
  }
}
