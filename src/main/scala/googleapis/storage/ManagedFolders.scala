package googleapis.storage

import io.circe.syntax._
import io.circe._

/**
  * A list of managed folders.
  * @param items The list of matching Managed Folders
  * @param kind The kind of item this is.
  * @param nextPageToken The continuation token, used to page through result sets.
  */
final case class ManagedFolders(items: Option[List[ManagedFolder]] = None, kind: Option[String] = None, nextPageToken: Option[String] = None)

object ManagedFolders {
  implicit val encoder: Encoder[ManagedFolders] = Encoder.instance {
    // None fields are written as JSON null rather than omitted; the decoder reads null back as
    // None.
    o => Json.obj(
       "items" := o.items,
       "kind" := o.kind,
       "nextPageToken" := o.nextPageToken
    )
  }

  implicit val decoder: Decoder[ManagedFolders] = Decoder.instance {
    c =>
      for {
        // A missing or null field decodes to None, but a field of the wrong type fails the whole
        // decode.
        items <- c.get[Option[List[ManagedFolder]]]("items")
        kind <- c.get[Option[String]]("kind")
        nextPageToken <- c.get[Option[String]]("nextPageToken")
      } yield ManagedFolders(items, kind, nextPageToken)
  }
}
