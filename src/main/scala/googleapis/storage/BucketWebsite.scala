package googleapis.storage

import io.circe.syntax._

final case class BucketWebsite(
    /* If the requested object path is missing, the service will ensure the path has a trailing '/', append this suffix, and attempt to retrieve the resulting object. This allows the creation of index.html objects to represent directory pages. */
    mainPageSuffix: Option[String] = None,
    /* If the requested object path is missing, and any mainPageSuffix object is missing, if applicable, the service will return the named object from this bucket as the content for a 404 Not Found result. */
    notFoundPage: Option[String] = None
)
object BucketWebsite {
  /**
   * Both keys are always emitted. An unset field becomes null instead of being dropped.
   */
  implicit val encoder: io.circe.Encoder[BucketWebsite] = io.circe.Encoder.instance { x =>
    io.circe.Json
      .obj(
        "mainPageSuffix" := x.mainPageSuffix,
        "notFoundPage" := x.notFoundPage
      )
  }
  implicit val decoder: io.circe.Decoder[BucketWebsite] = io.circe.Decoder.instance { c =>
    // Fields decode in order, and the first failure, such as a non-string value, stops the result.
    // Missing or null keys give None.
    for {
      mainPageSuffix <- c.get[Option[String]]("mainPageSuffix")
      notFoundPage <- c.get[Option[String]]("notFoundPage")
    } yield BucketWebsite(
      mainPageSuffix = mainPageSuffix,
      notFoundPage = notFoundPage
    )
  }
}
