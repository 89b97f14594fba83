/**
 * Conditions that must be met for this operation to execute.
 */

package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class ComposeRequestSourceObjectObjectPreconditions(
ifGenerationMatch: Option[Long] = None
)

object ComposeRequestSourceObjectObjectPreconditions {
  /**
   * The key is always written; when ifGenerationMatch is None, circe's Option encoder emits null,
   * so an empty instance encodes as {"ifGenerationMatch": null}.
   */
  implicit val encoder: Encoder[ComposeRequestSourceObjectObjectPreconditions] = Encoder.instance {
    preconditions =>
      Json.obj(
        "ifGenerationMatch" := preconditions.ifGenerationMatch
      )
  }

  implicit val decoder: Decoder[ComposeRequestSourceObjectObjectPreconditions] = Decoder.instance {
    c => {
      for {
        // Reading Option[Long] turns a missing key or a JSON null into None, while a value that is
        // not a whole number fails the whole decode.
        ifGenerationMatch <- c.get[Option[Long]]("ifGenerationMatch")
      } yield ComposeRequestSourceObjectObjectPreconditions(ifGenerationMatch)
    }
  }
}
