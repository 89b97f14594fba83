/**
 * Represents a textual expression in the Common Expression Language (CEL) syntax. CEL is a C-like expression language. The syntax and semantics of CEL are documented at https://github.com/google/cel-spec.  Example (Comparison):      title: "Summary size limit"     description: "Determines if a summary is less than 100 chars"     expression: "document.summary.size() &lt; 100"  Example (Equality):      title: "Requestor is owner"     description: "Determines if requestor is the document owner"     expression: "document.owner == request.auth.claims.email"  Example (Logic):      title: "Public documents"     description: "Determine whether the document should be publicly visible"     expression: "document.type != 'private' &amp;&amp; document.type != 'internal'"  Example (Data Manipulation):      title: "Notification string"     description: "Create a notification string with a timestamp."     expression: "'New message received at ' + string(document.create_time)"  The exact variables and functions that may be referenced within an expression are determined by the service that evaluates it. See the service documentation for additional information.
 * @param description Optional. Description of the expression. This is a longer text which describes the expression, e.g. when hovered over it in a UI.
 * @param expression Textual representation of an expression in Common Expression Language syntax.
 * @param location Optional. String indicating the location of the expression for error reporting, e.g. a file name and a position in the file.
 * @param title Optional. Title for the expression, i.e. a short string describing its purpose. This can be used e.g. in UIs which allow to enter the expression.
 */

package googleapis.storage

import io.circe._
import io.circe.syntax._

final case class Expr(
description: Option[String] = None,
expression: Option[String] = None,
location: Option[String] = None,
title: Option[String] = None
)

object Expr {
  /**
   * Every field is always written, so an empty Expr encodes as four null members, not an empty
   * object. The keys are fixed strings, so renaming a case-class field does not change the wire
   * name.
   */
  implicit val encoder: Encoder[Expr] = Encoder.instance {
    expr =>
      Json.obj(
        "description" := expr.description,
        "expression" := expr.expression,
        "location" := expr.location,
        "title" := expr.title
      )
  }

  /**
   * Fields are read in order. The first one that is present but not a string stops decoding with
   * that field's error. Absent or null fields become None, so {} decodes to an Expr with no
   * values.
   */
  implicit val decoder: Decoder[Expr] = Decoder.instance {
    c => {
      for {
        description <- c.get[Option[String]]("description")
        expression <- c.get[Option[String]]("expression")
        location <- c.get[Option[String]]("location")
        title <- c.get[Option[String]]("title")
      } yield Expr(description, expression, location, title)
    }
  }
}
