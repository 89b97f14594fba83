/*
 * Models one source entry of a compose request and converts it to and from JSON with circe,
 * reading and writing each field as optional.
 */
package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class ComposeRequestSourceObject(
  generation: Option[Long] = None,
  name: Option[String] = None,
  objectPreconditions: Option[ComposeRequestSourceObjectObjectPreconditions] = None
)
object ComposeRequestSourceObject {
  /**
   * All three keys are always written; a None field becomes JSON null rather than being left out.
   */
  implicit val encoder: Encoder[ComposeRequestSourceObject] = Encoder.instance {
    x =>
      Json.obj(
        "generation" := x.generation,
        "name" := x.name,
        "objectPreconditions" := x.objectPreconditions
      )
  }
  implicit val decoder: Decoder[ComposeRequestSourceObject] = Decoder.instance {
    c =>
      for {
        // A missing or null key decodes to None, but a present value of the wrong type, such as a
        // numeric name, fails the whole decode.
        generation <- c.get[Option[Long]]("generation")
        name <- c.get[Option[String]]("name")
        objectPreconditions <- c.get[Option[ComposeRequestSourceObjectObjectPreconditions]]("objectPreconditions")
      } yield ComposeRequestSourceObject(generation, name, objectPreconditions)
  }
}
