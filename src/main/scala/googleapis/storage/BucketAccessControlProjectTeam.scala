package googleapis.storage

/** The project team associated with the entity, if any.
  *
 * @param projectNumber
   *   The project number.
 * @param team
   *   The team.
  */
final case class BucketAccessControlProjectTeam(
    projectNumber: Option[String] = None,
    team: Option[String] = None
)

object BucketAccessControlProjectTeam {
  import io.circe._, io.circe.syntax._
  implicit val encoder: Encoder[BucketAccessControlProjectTeam] = Encoder.instance { x =>
    // None is written as JSON null, not omitted.
    Json.obj(
      "projectNumber" := x.projectNumber,
      "team" := x.team
    )
  }
  implicit val decoder: Decoder[BucketAccessControlProjectTeam] = Decoder.instance { c =>
    for {
      // Missing or null fields decode to None, and a non-string value fails the whole decode.
      v0 <- c.get[Option[String]]("projectNumber")
      v1 <- c.get[Option[String]]("team")
    } yield BucketAccessControlProjectTeam(v0, v1)
  }
}
